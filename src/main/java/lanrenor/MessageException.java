/*
 * Exception carrying a user-facing message, built either from plain text or from a
 * ProvedorMensagem template filled with arguments.
 */
package lanrenor;

public class MessageException extends AppException {

	public MessageException() {
		super();
	}

	public MessageException(String mensagem) {
		super(mensagem);
	}
	
	public MessageException(String mensagem, Throwable excecaoOriginal) {
		super(mensagem, excecaoOriginal);
	}

	public MessageException(Throwable excecaoOriginal) {
		super(excecaoOriginal);
	}


	public MessageException (ProvedorMensagem provedorMensagem, String ... argsMsg) {
		// The template goes to String.format, so each argsMsg value fills one format specifier in
		// order.
		super(String.format(provedorMensagem.getMensagem(), argsMsg));
	}

	public MessageException(ProvedorMensagem provedorMensagem, Throwable excecaoOriginal, String ... argsMsg) {
		super(String.format(provedorMensagem.getMensagem(), argsMsg), excecaoOriginal);
	}
}
