/*
 * Right-aligned footer panel; callers attach behaviour only through the two listener methods,
 * because the buttons themselves are private.
 */
package lanrenor;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Botões Ok e Cancelar do rodapé do diálogo.
 */
public class DialogButtons extends JPanel {

	private static final long serialVersionUID = 1L;

	private JButton ok = new JButton("Ok");

	private JButton cancel = new JButton("Cancelar");

	public DialogButtons() {
		super(new FlowLayout(FlowLayout.RIGHT));

		// The order of the add calls puts Ok to the left of Cancelar.
		add(ok);
		add(cancel);
	}


	public void addOkListener(ActionListener l) {
		ok.addActionListener(l);
	}


	public void addCancelListener(ActionListener l) {
		cancel.addActionListener(l);
	}
}
