package lanrenor;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;

import org.w3c.dom.Document;

/**
 * Binds a DOM document to the JAXB classes of a package.
 */
public class XmlBinder {

  /**
   * Returns the bound object; a JAXBElement is unwrapped to its value.
   */
  public static Object unmarshal( final String contextPath, final Document document ) throws JAXBException {
    // Loaded through this class's loader, so the JAXB classes are found even when the thread's
    // context loader differs.
    Object objeto = JAXBContext.newInstance( contextPath, XmlBinder.class.getClassLoader() )
            .createUnmarshaller().unmarshal( document );
    // Root elements without @XmlRootElement come back wrapped.
    if ( objeto instanceof JAXBElement )
      return ( (JAXBElement<?>) objeto ).getValue();
    return objeto;
  }

}
