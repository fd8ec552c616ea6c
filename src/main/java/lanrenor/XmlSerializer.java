/*
 * Eager singleton that writes a DOM document to a stream through an identity Transformer, taking
 * the encoding and the indentation from XmlOptions.
 */
package lanrenor;

import java.io.OutputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Singleton that writes DOM documents to streams.
 */
public class XmlSerializer {

  private static final XmlSerializer instance = new XmlSerializer();

  private XmlSerializer() { }

  public static XmlSerializer getInstance() {
    return instance;
  }

  public void serialize( final OutputStream stream, final Document document, final XmlOptions opcoes ) throws TransformerException {
    // newTransformer() without a stylesheet copies the source unchanged, and a new transformer is
    // built on each call.
    Transformer transformer = TransformerFactory.newInstance().newTransformer();
    transformer.setOutputProperty( OutputKeys.ENCODING, opcoes.getEncoding() );
    // Only the yes or no flag is set here, so the indentation width stays at the processor's
    // default.
    transformer.setOutputProperty( OutputKeys.INDENT, opcoes.isIndent() ? "yes" : "no" );
    // The stream is written to but not closed; closing it is left to the caller.
    transformer.transform( new DOMSource( document ), new StreamResult( stream ) );
  }

}
