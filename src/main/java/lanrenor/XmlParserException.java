package lanrenor;

/**
 * Checked exception raised when an XML document cannot be parsed.
 */
public class XmlParserException extends AppException {

    /**
     * Wraps the parse or configuration failure as the cause.
     */
    public XmlParserException( String mensagem, Throwable excecaoOriginal) {
        super( mensagem, excecaoOriginal );
    }

}
