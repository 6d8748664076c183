/*
 * Lists a local workspace through the file-service model. The workspace is rooted in a JUnit
 * temporary folder holding one subfolder and two files whose extensions differ in case. The tests
 * cover the order and metadata of listed rows, a model given its workspace after construction, and
 * filtering by extension. They also cover splitting and joining paths, and a null result for a
 * missing folder. Each listing test sets the filter values first, either "*" or one extension.
 */
package com.ralnoro.swing.models.remotefileselector.ifileservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralnoro.iom.SAS.IFileServicePackage.TypeCategory;
import com.ralnoro.iom.SAS.LocalWorkspace;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Listing a folder of a workspace through the file-service model.
 */
public class IFileServiceModelTest {
   /**
    * A new folder for each test, removed by the rule afterwards.
    */
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   private File home;
   private IFileServiceModel model;

   @Before
   public void setUp() throws Exception {
      // The absolute form is used because the expected paths below are compared with the model's
      // own paths.
      home = tmp.getRoot().getAbsoluteFile();
      new File(home, "reports").mkdir();
      // This content is 16 bytes in UTF-8, which the size check expects.
      Files.write(new File(home, "sales.sas").toPath(), "data sales; run;".getBytes("UTF-8"));
      Files.write(new File(home, "sales.CSV").toPath(), "a,b\n".getBytes("UTF-8"));
      model = new IFileServiceModel(new LocalWorkspace(home));
   }

   @Test
   public void listsTheWorkspaceHomeFolder() {
      model.setFilterValues(Collections.singletonList("*"));
      // An empty argument gives the workspace home.
      String start = model.getDirectoryPath("");
      assertEquals(home.getPath(), start);

      List rows = model.getFiles(start);
      // One folder and two files. The folder row comes first, and a row's toString gives its name.
      assertEquals(3, rows.size());
      IFileServiceFileMetadata folder = (IFileServiceFileMetadata)rows.get(0);
      IFileServiceFileMetadata program = (IFileServiceFileMetadata)rows.get(2);
      assertEquals(Arrays.asList("reports", "sales.CSV", "sales.sas"),
                   Arrays.asList(folder.getName(), rows.get(1).toString(), program.getName()));
      assertTrue(folder.isDrillable());
      assertEquals(TypeCategory.TypeCategoryDirectory, folder.getTypeCategory());
      assertFalse(program.isDrillable());
      assertEquals("sas", program.getExtension());
      assertEquals(16, program.getSize());
      assertEquals(new File(home, "sales.sas").lastModified(), program.getModtime().getTime());
      // getPath of a file row is the folder that holds it, not the file's own path.
      assertEquals(start, program.getPath());
   }

   @Test
   public void aModelMadeWithoutAWorkspaceListsOnceItIsGivenOne() {
      model = new IFileServiceModel();
      model.setWorkspace(new LocalWorkspace(home));
      model.setFilterValues(Collections.singletonList("*"));
      assertEquals("[reports, sales.CSV, sales.sas]", model.getFiles(model.getDirectoryPath("")).toString());
   }

   @Test
   public void typeFilterKeepsFoldersAndMatchingExtensionsInAnyCase() {
      // "csv" matches sales.CSV despite the case difference, and the folder row stays under a type
      // filter.
      model.setFilterValues(Collections.singletonList("csv"));
      List rows = model.getFiles(home.getPath());
      assertEquals("[reports, sales.CSV]", rows.toString());
   }

   @Test
   public void pathsSplitIntoNameThenFolderAndJoinBack() {
      String reports = new File(home, "reports").getPath();
      // The split returns the name first, then the parent folder.
      assertEquals(Arrays.asList("reports", home.getPath()),
                   Arrays.asList(model.splitDirectoryPathAndFileName(reports)));
      assertEquals(reports, model.combineDirectoryPathAndFileName(home.getPath(), "reports"));
   }

   @Test
   public void listingAMissingFolderGivesNoRows() {
      model.setFilterValues(Collections.singletonList("*"));
      // A missing folder gives null, not an empty list.
      assertNull(model.getFiles(new File(home, "missing").getPath()));
   }
}
