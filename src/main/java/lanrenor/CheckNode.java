package lanrenor;

/**
 * Folha da árvore de seleção: uma tabela e se ela está marcada.
 */
public class CheckNode<T> {

	private T table;

	private boolean selected;

	public CheckNode(T table, boolean selected) {
		this.table = table;
		this.selected = selected;
	}


	public T getTable() {
		return table;
	}


	public boolean isSelected() {
		return selected;
	}


	/**
	 * Changes only this node; whoever displays it must repaint to show the change.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}


	/**
	 * Aparece como a própria tabela.
	 */
	@Override
	public String toString() {
		return table.toString();
	}
}
