package com.ralnoro.util.config;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Base parser for xml config files  
 */
public class BaseConfigParser implements Serializable
{
    /**
     * The object that subclasses fill while traversing; getConfig() returns it.
     */
    private Object configObj = null;

    /**
     * Constructor
     */
    public BaseConfigParser(Object configObj)
    {
        this.configObj = configObj;
    }

    /**
     * Traverse through the tree
     * @param node
     */
    public void traverseTree(Node node) throws Exception
    {
    }

    /**
     * Convenience method for returning first text node in a node list.  
     * @param nodes
     * @return the trimmed value of the first node, or null
     */
    public String getFirstItem(NodeList nodes)
    {
        if (nodes != null && nodes.getLength() > -1)
        {
            Node node = nodes.item(0);
            if (node != null)
            {
                String nodeValue = node.getNodeValue();
                // Whitespace-only text yields null, the same as when there is no node.
                if (nodeValue.trim().length() > 0)
                {
                    return nodeValue.trim();
                }
                else
                    return null;
            }
            else
                return null;

        }
        else
            return null;
    }

    /**
     * @return Returns the configObj.
     */
    public Object getConfig()
    {
        return configObj;
    }

    /**
     * Handle parsing errors
     */
    static class XMLErrorHandler implements ErrorHandler
    {
        /**
         * Builds "URI=<systemId> Line=<n>: <message>", using "null" when the parser has no system
         * id.
         */
        private String getParseExceptionInfo(SAXParseException spe)
        {
            String systemId = spe.getSystemId();
            if (systemId == null)
            {
                systemId = "null";
            }
            String info = "URI=" + systemId + " Line=" + spe.getLineNumber()
                    + ": " + spe.getMessage();
            return info;
        }
        public void warning(SAXParseException spe) throws SAXException
        {
            // Warnings are only printed, and parsing continues.
            System.out.println("Warning: " + getParseExceptionInfo(spe));
        }
        public void error(SAXParseException spe) throws SAXException
        {
            String message = "Error: " + getParseExceptionInfo(spe);
            // Throwing aborts the parse, so recoverable errors fail it just as fatal ones do.
            throw new SAXException(message);
        }
        public void fatalError(SAXParseException spe) throws SAXException
        {
            String message = "Fatal Error: " + getParseExceptionInfo(spe);
            throw new SAXException(message);
        }
    }

    /**
     * Returns the DOM document to start the traverse with.
     * @param fileName
     * @return the parsed document
     * @throws Exception
     */
    public Document getDocument(String fileName) throws Exception
    {
        DocumentBuilder documentBuilder = getDocumentBuilder();
        // A relative file name resolves against the working directory.
        return documentBuilder.parse(new File(fileName));
    }
    
    /**
     * Returns a DocumentBuilder object that can be used to retrieve a DOM Document.
     * @return the document builder
     * @throws ParserConfigurationException
     */
    public  DocumentBuilder getDocumentBuilder() throws ParserConfigurationException
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // This must run before newDocumentBuilder, because the factory's features apply only to
        // builders it creates afterwards.
        disableExternalEntities(factory);
        DocumentBuilder builder = factory.newDocumentBuilder();
        // Each call gets a new builder and error handler, so no parser state is shared between
        // calls.
        builder.setErrorHandler(new XMLErrorHandler());
        return builder;
    }

    /**
     * Turns off resolving of external entities and DTDs where the parser supports it.
     * @param factory
     */
    private static void disableExternalEntities(DocumentBuilderFactory factory)
    {
        String[] features = {
            "http://xml.org/sax/features/external-general-entities",
            "http://xml.org/sax/features/external-parameter-entities",
            "http://apache.org/xml/features/nonvalidating/load-external-dtd"
        };
        // Each feature is set on its own, so a feature the parser rejects does not stop the others
        // from being turned off.
        for (int i = 0; i < features.length; i++)
        {
            try
            {
                // Failures are ignored, and the parser keeps its default for that feature.
                factory.setFeature(features[i], false);
            }
            catch (ParserConfigurationException e)
            {
                // feature not supported by this parser
            }
            catch (AbstractMethodError e)
            {
                // older JAXP implementation without setFeature
            }
        }
    }
    
    /**
     * Returns the DOM document to start the traverse with.
     * @param inputStream
     * @return the parsed document
     * @throws Exception
     */
    public Document getDocument(InputStream inputStream) throws Exception
    {
        return getDocumentBuilder().parse(inputStream);     
    }


}
