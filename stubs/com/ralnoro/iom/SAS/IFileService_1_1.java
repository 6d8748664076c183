/*
 * Stand-in for the workspace server's (IOM) file service, version 1.1, which
 * tells a device that is not online apart from other listing errors.
 */
package com.ralnoro.iom.SAS;

import com.ralnoro.iom.SAS.IFileServicePackage.ListFilesMode;
import com.ralnoro.iom.SAS.IFileServicePackage.TypeCategorySeqHolder;
import com.ralnoro.iom.SAS.IFileService_1_1Package.DeviceNotMounted;
import com.ralnoro.iom.SASIOMDefs.DateTimeSeqHolder;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.LongSeqHolder;
import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;
import org.omg.CORBA.StringHolder;

/**
 * File service that reports a device that is not online.
 */
public interface IFileService_1_1 extends IFileService {
   /**
    * Like {@link IFileService#ListFiles}.
    * @exception DeviceNotMounted if the device of the path is not online
    */
   void ListFiles_2(String path, ListFilesMode mode, boolean[] fieldMask, StringHolder listedPath,
                    StringSeqHolder names, StringSeqHolder typeNames, TypeCategorySeqHolder typeCategories,
                    LongSeqHolder sizes, DateTimeSeqHolder modTimes, StringSeqHolder engines)
      throws GenericError, InvalidFieldMask, DeviceNotMounted;
}
