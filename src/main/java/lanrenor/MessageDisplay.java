package lanrenor;

import javax.swing.JOptionPane;

/**
 * Mostra mensagens ao usuário numa caixa de diálogo.
 */
public class MessageDisplay {

	private static MessageDisplay instance;

	private MessageDisplay() {
	}


	public static MessageDisplay getInstance() {
		if (instance == null)
			instance = new MessageDisplay();
		return instance;
	}


	public void show(String mensagem) {
		// With no parent, the box is centred on the screen, and the call blocks until the user
		// closes it.
		JOptionPane.showMessageDialog(null, mensagem);
	}
}
