/*
 * Unchecked counterpart of AppException with the same set of constructors, including the
 * ProvedorMensagem forms that format the provider's template with the given strings; it extends
 * RuntimeException directly, so nothing is logged when it is built.
 */
package lanrenor;

public class AppRuntimeException  extends RuntimeException {

    public AppRuntimeException() { }
    public AppRuntimeException( String mensagem ) {
        super( mensagem );
    }
    public AppRuntimeException( String mensagem, Throwable excecaoOriginal) {
        super( mensagem, excecaoOriginal );
    }

    public AppRuntimeException( Throwable excecaoOriginal ) {
        super( excecaoOriginal );
    }

    /**
     * ConfigLoader wraps a ConfigException in this class so that getInstance need not declare a
     * checked exception.
     */
    public AppRuntimeException( ProvedorMensagem provedorMensagem, String... argsMsg) {
        super( String.format( provedorMensagem.getMensagem(), (Object[]) argsMsg ));
    }

    public AppRuntimeException( ProvedorMensagem provedorMensagem, Throwable excecaoOriginal, String... argsMsg) {
        super( String.format( provedorMensagem.getMensagem(), (Object[]) argsMsg), excecaoOriginal );
    }

}
