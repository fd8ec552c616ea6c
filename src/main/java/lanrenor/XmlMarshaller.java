/*
 * Marshals a JAXB object of the given context path into a new, empty DOM document and returns that
 * document.
 */
package lanrenor;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

/**
 * Turns a JAXB-bound object into a DOM document.
 */
public class XmlMarshaller {

  public static Document marshal( final String contextPath, final Object objeto ) throws JAXBException, ParserConfigurationException {
    DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
    fabrica.setNamespaceAware( true );
    Document document = fabrica.newDocumentBuilder().newDocument();
    // The context is loaded through this class's class loader, so the bound classes must be
    // visible to it; a new context is built on each call.
    JAXBContext.newInstance( contextPath, XmlMarshaller.class.getClassLoader() )
            .createMarshaller().marshal( objeto, document );
    return document;
  }

}
