/*
 * Immutable pair of an encoding and an indent flag; DEFAULT_OPTIONS gives UTF-8 with indentation.
 */
package lanrenor;

/**
 * How XmlSerializer writes a document.
 */
public class XmlOptions {

  public static final XmlOptions DEFAULT_OPTIONS = new XmlOptions( "UTF-8", true );

  private final String encoding;
  /**
   * XmlSerializer turns this into the transformer's INDENT value of yes or no.
   */
  private final boolean indent;

  public XmlOptions( final String encoding, final boolean indent ) {
    this.encoding = encoding;
    this.indent = indent;
  }

  public String getEncoding() {
    return encoding;
  }

  public boolean isIndent() {
    return indent;
  }

}
