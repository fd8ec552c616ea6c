/*
 * Eager singleton whose parse method builds a DOM document from a stream, with namespace awareness
 * chosen on each call.
 */
package lanrenor;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Singleton that reads XML streams into DOM documents.
 */
public class XmlParser {

  private static final XmlParser instance = new XmlParser();

  private XmlParser() { }

  public static XmlParser getInstance() {
    return instance;
  }

  public Document parse( final InputStream stream, final boolean namespaceAware ) throws XmlParserException {
    try {
      // A new factory on each call keeps one call's namespace setting from carrying over to the
      // next.
      DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
      fabrica.setNamespaceAware( namespaceAware );
      return fabrica.newDocumentBuilder().parse( stream );
    } catch ( Exception e ) {
      throw new XmlParserException( "Erro ao ler o documento XML", e );
    }
  }

}
