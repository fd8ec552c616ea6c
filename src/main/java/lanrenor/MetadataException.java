/*
 * Checked exception for failures in reading table metadata, raised by TableMetadataReader when
 * binding the system document fails; as an AppException it is logged at SEVERE when built with a
 * message or cause.
 */
package lanrenor;

public class MetadataException extends AppException {

    public MetadataException() { }

    public MetadataException( String mensagem ) {
        super( mensagem );
    }
    public MetadataException( String mensagem, Throwable excecaoOriginal) {
        super( mensagem, excecaoOriginal );
    }

    public MetadataException( Throwable excecaoOriginal ) {
        super( excecaoOriginal );
    }

    public MetadataException( ProvedorMensagem provedorMensagem, String... argsMsg) {
        super( String.format( provedorMensagem.getMensagem(), (Object[]) argsMsg ));
    }

    /**
     * TableMetadataReader passes only a provider and a cause, so argsMsg is empty and the template
     * is formatted with no arguments.
     */
    public MetadataException( ProvedorMensagem provedorMensagem, Throwable excecaoOriginal, String... argsMsg) {
        super( String.format( provedorMensagem.getMensagem(), (Object[]) argsMsg), excecaoOriginal );
    }

}
