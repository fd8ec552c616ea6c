package lanrenor;

/**
 * Carries, as its cause, the AppException that stopped an update of the tables.
 */
public class FetchException extends Exception {

    /**
     * The AppException is kept as the cause, and getCause gives it back.
     */
    public FetchException( AppException excecaoOriginal ) {
        super( excecaoOriginal );
    }

}
