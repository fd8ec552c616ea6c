/*
 * White, padded panel with a bold title label above a description text area that wraps at word
 * boundaries; setTexts fills both at once.
 */
package lanrenor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Cabeçalho do diálogo: título em negrito e descrição logo abaixo.
 */
public class DialogHeader extends JPanel {

	private static final long serialVersionUID = 1L;

	private JLabel title = new JLabel();

	private JTextArea description = new JTextArea();

	public DialogHeader() {
		super(new BorderLayout(0, 5));
		setBackground(Color.WHITE);
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		title.setFont(title.getFont().deriveFont(Font.BOLD));

		// The text area is made read-only, unfocusable and transparent so that it reads as a label
		// on the white background while still wrapping long text.
		description.setEditable(false);
		description.setFocusable(false);
		description.setOpaque(false);
		description.setLineWrap(true);
		description.setWrapStyleWord(true);
		// This font is derived from the title's font after that was made bold, so PLAIN is needed
		// to undo the bold.
		description.setFont(title.getFont().deriveFont(Font.PLAIN));

		add(title, BorderLayout.NORTH);
		add(description, BorderLayout.CENTER);
	}


	public void setTexts(String titulo, String descricao) {
		title.setText(titulo);
		description.setText(descricao);
	}


	/**
	 * A descrição recebe a mesma dica, senão ela a esconde do painel.
	 */
	@Override
	public void setToolTipText(String text) {
		super.setToolTipText(text);
		description.setToolTipText(text);
	}
}
