package lanrenor;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Diálogo com cabeçalho no topo, área de conteúdo no meio e botões Ok/Cancelar embaixo.
 */
public class BaseDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private DialogHeader header = new DialogHeader();

	private JPanel content = new JPanel(new GridBagLayout());

	private DialogButtons buttons = new DialogButtons();

	public BaseDialog(JFrame parent, boolean modal) {
		super(parent, modal);

		// Both constructors build the same layout. Subclasses fill the content panel and add
		// listeners to the buttons.
		build();
	}


	public BaseDialog(JDialog parent, boolean modal) {
		super(parent, modal);

		build();
	}


	private void build() {
		// These positions rely on the content pane keeping JDialog's default BorderLayout.
		getContentPane().add(header, BorderLayout.NORTH);
		getContentPane().add(content, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
	}


	protected DialogHeader getHeader() {
		return header;
	}


	/**
	 * Painel com GridBagLayout onde as subclasses põem o conteúdo.
	 */
	protected JPanel getContent() {
		return content;
	}


	protected DialogButtons getButtons() {
		return buttons;
	}
}
