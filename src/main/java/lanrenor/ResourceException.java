package lanrenor;

/**
 * Checked exception raised when a resource or local file cannot be read.
 */
public class ResourceException extends AppException {

    /**
     * Keeps the underlying read failure as the cause.
     */
    public ResourceException( String mensagem, Throwable excecaoOriginal) {
        super( mensagem, excecaoOriginal );
    }

}
