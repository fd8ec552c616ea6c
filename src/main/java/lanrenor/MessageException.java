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


	public MessageException (MessageProvider provedorMensagem, String ... argsMsg) {
		super(String.format(provedorMensagem.getMensagem(), argsMsg));
	}

	public MessageException(MessageProvider provedorMensagem, Throwable excecaoOriginal, String ... argsMsg) {
		super(String.format(provedorMensagem.getMensagem(), argsMsg), excecaoOriginal);
	}
}
