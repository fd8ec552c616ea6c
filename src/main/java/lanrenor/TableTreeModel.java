/*
 * Swing tree model for choosing tables: a root labelled "Tabelas" holds one node per package, and
 * each package node's leaves are check nodes wrapping its tables. Selection lives in the check
 * nodes. The tree editor toggles it through valueForPathChanged, selectAll sets it in bulk, and
 * getSelectedTables gathers the checked tables. Listeners are not stored, so changes are never
 * announced to the view.
 */
package lanrenor;

import br.gov.tordetra.atualizartabela.xmlbind.sistema.Pacote;
import br.gov.tordetra.atualizartabela.xmlbind.sistema.Tabela;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class TableTreeModel implements TreeModel {

	private List<TreeNode<CheckNode<Tabela>>> packageNodes = new ArrayList<TreeNode<CheckNode<Tabela>>>();

	private TreeNode<TreeNode<CheckNode<Tabela>>> root = new TreeNode<TreeNode<CheckNode<Tabela>>>();

	public TableTreeModel(List<Pacote> pacotes) {
		root.setDescription("Tabelas");
		// The root shares this list, so packages added below appear as its children.
		root.setChildren(packageNodes);

		for (Pacote p : pacotes) {
			TreeNode<CheckNode<Tabela>> no = new TreeNode<CheckNode<Tabela>>();
			no.setDescription(p.getDescricao());

			// A package whose table list is null gets no node at all; an empty list still yields
			// an empty package node.
			if (p.getTabelas() != null) {
				for (Tabela t : p.getTabelas()) {
					// Each leaf starts with the table's own selection flag.
					CheckNode<Tabela> ckNo = new CheckNode<Tabela>(t,
							t.isSelecionada());
					no.getChildren().add(ckNo);
				}

				packageNodes.add(no);
			}
		}
	}

	public void addTreeModelListener(TreeModelListener l) {
		/* Listeners are not kept */
	}

	public Object getChild(Object parent, int index) {
		TreeNode no = (TreeNode) parent;
		return no.getChildren().get(index);
	}

	public int getChildCount(Object parent) {
		// Check nodes are not TreeNodes, so leaves report zero children.
		if (parent instanceof TreeNode)
			return ((TreeNode) parent).getChildren().size();
		else
			return 0;
	}

	public int getIndexOfChild(Object parent, Object child) {
		TreeNode no = (TreeNode) parent;
		return no.getChildren().indexOf(child);
	}

	public Object getRoot() {
		return root;
	}

	public boolean isLeaf(Object node) {
		if (node instanceof CheckNode)
			return true;
		else
			return false;
	}

	public void removeTreeModelListener(TreeModelListener l) {
		/* Listeners are not kept */
	}

	public void valueForPathChanged(TreePath path, Object newValue) {
		Object folha = path.getLastPathComponent();

		if (folha instanceof CheckNode){
			CheckNode no = (CheckNode) folha;
			// The new value is ignored; every edit simply flips the check state.
			no.setSelected(!no.isSelected());
		}
	}

	public void selectAll(boolean selecionar) {

		for (TreeNode<CheckNode<Tabela>> noPacote : packageNodes)
		{
			List<CheckNode<Tabela>> listaChkBox = noPacote.getChildren();
			for (CheckNode<Tabela> chk : listaChkBox) {
				chk.setSelected(selecionar);
			}			
		}
	}

	public List<Tabela> getSelectedTables() {
		List<Tabela> tabelasSelecionadas = new ArrayList<Tabela>();

		for (TreeNode<CheckNode<Tabela>> noPacote : packageNodes)
		{
			List<CheckNode<Tabela>> listaChkBox = noPacote.getChildren();
			for (CheckNode<Tabela> chk : listaChkBox) {
				if (chk.isSelected()) {
					Tabela t = chk.getTable();
					tabelasSelecionadas.add(t);
				}
			}			
		}
		

	return tabelasSelecionadas;
}

}
