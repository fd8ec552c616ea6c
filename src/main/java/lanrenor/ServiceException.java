package lanrenor;

/**
 * Checked exception raised when the tables web service cannot be reached or does not answer 200;
 * it logs at SEVERE when built.
 */
public class ServiceException extends LoggedException {

    public ServiceException( String mensagem ) {
        super( mensagem );
    }

    /**
     * The cause, such as the IOException of a failed query, is passed on to the logged exception.
     */
    public ServiceException( String mensagem, Throwable excecaoOriginal) {
        super( mensagem, excecaoOriginal );
    }

}
