/*
 * Dialog that lets the user pick which outdated tables to update. setPackages clears the previous
 * result, rebuilds the checkbox tree with every table checked and shows the dialog. Ok stores the
 * checked tables and hides the dialog, while Cancel only hides it, so getTables then returns null.
 * clearSelection only shows a message.
 */
package lanrenor;

import br.gov.tordetra.atualizartabela.mensagens.Mensagem;
import br.gov.tordetra.atualizartabela.xmlbind.sistema.Pacote;
import br.gov.tordetra.atualizartabela.xmlbind.sistema.Tabela;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class UpdateTablesDialog extends BaseDialog implements TableSelectionView {

	private static final long serialVersionUID = -6266566717225812940L;

	public UpdateTablesDialog(JFrame parent, boolean modal) {
		super(parent, modal);

		initialize();
	}
	
	
	public UpdateTablesDialog(JDialog parent, boolean modal) {
		super(parent, modal);
		
		initialize();
	}
	

	protected void initialize() {
		// Creates the scroll pane first, because initialize later adds the scrollPane field
		// directly, and that field would otherwise be null.
		getScrollPane();

		setTitle("Atualizar Tabelas");

		getHeader().setTexts("Atualizar Tabelas",
				"Abaixo são listadas as tabelas desatualizadas. Selecione as que deseja atualizar e em seguida acione o botão Ok.\n");
		// The tooltip shows the service address, which rereads the environment file each time this
		// runs.
		getHeader().setToolTipText(EnvironmentConfig.getWsUrl());

		GridBagConstraints constraintsScroll = new GridBagConstraints();
		constraintsScroll.gridx = 0;
		constraintsScroll.gridy = 0;
		constraintsScroll.weightx = 1.0;
		constraintsScroll.weighty = 1.0;
		constraintsScroll.fill = GridBagConstraints.BOTH;
		constraintsScroll.gridwidth = 1;

		setSize(500, 600);

		getContent().add(scrollPane, constraintsScroll);

		getButtons().addOkListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onOk();
			}
		});

		getButtons().addCancelListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onCancel();
			}
		});
		
		setLocationRelativeTo(getParent());
	}

	
	
	/**
	 * Recipiente para árvore de seleção.
	 */
	private JScrollPane scrollPane;
	protected JScrollPane getScrollPane() {
		if (scrollPane == null) {
			scrollPane = new JScrollPane();
			scrollPane.setBackground(Color.BLACK);
		}
		return scrollPane;
	}

	
	/**
	 * Árvore de checkboxes.
	 */
	private UpdateTree tree;
	protected UpdateTree buildTree(List<Pacote> pacotes) {
		tree = new UpdateTree();
		// The selectAll(true) call right after this overrides each table's own selection flag read
		// by the model.
		tree.setModel(new TableTreeModel(pacotes));
		
		/* Marcar todas as tabelas inicialmente */
		((TableTreeModel)tree.getModel()).selectAll(true);
		
		// getRowCount grows as rows expand, so the loop also reaches the rows uncovered by earlier
		// expansions.
		for (int i = 0; i < tree.getRowCount(); i++)
			tree.expandRow(i);

		return tree;
	}


	/**
	 * Lista de tabelas selecionadas.
	 */
	private List<Tabela> selectedTables;
	@SuppressWarnings("unchecked")
	public void onOk() {
		TableTreeModel model = (TableTreeModel)tree.getModel();
		// Only the Ok path fills selectedTables, and it relies on setPackages having built the
		// tree.
		selectedTables = model.getSelectedTables();
		setVisible(false);
	}

	
	public void onCancel() {
		setVisible(false);
	}

	
	public List<Tabela> getTables() {
		return selectedTables;
	}
	

	public void setPackages(List<Pacote> pacotes) {
		// Cleared so that closing with Cancel leaves getTables returning null rather than an older
		// choice.
		selectedTables = null;
		if (tree != null)
			scrollPane.remove(tree);
		
		buildTree(pacotes);
		// The new tree becomes the viewport view before the dialog is shown.
		scrollPane.getViewport().add(tree);
		setVisible(true);
	}


	public void clearSelection() {
		MessageDisplay.getInstance().show(Mensagem.MSG_CDU_CONS_VER_TBL_OK.getMensagem());
	}

	
	public void refresh() {
	}
}
