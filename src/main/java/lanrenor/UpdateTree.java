package lanrenor;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * Árvore de pacotes e tabelas; as tabelas aparecem como checkboxes e um clique marca ou desmarca.
 */
public class UpdateTree extends JTree {

	private static final long serialVersionUID = 1L;

	public UpdateTree() {
		setCellRenderer(new CheckRenderer());

		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				TreePath path = getPathForLocation(e.getX(), e.getY());

				// Only leaves toggle; clicks on package nodes or on empty space do nothing.
				if (path != null && getModel().isLeaf(path.getLastPathComponent())) {
					// Passes null as the new value, which leaves it to the model to decide what
					// the click changes.
					getModel().valueForPathChanged(path, null);
					/* O modelo não avisa ninguém: repintar mostra a mudança */
					repaint();
				}
			}
		});
	}


	/**
	 * Checkbox para CheckNode, rótulo comum para os demais nós.
	 */
	private static class CheckRenderer implements TreeCellRenderer {

		private DefaultTreeCellRenderer label = new DefaultTreeCellRenderer();

		private JCheckBox check = new JCheckBox();

		public CheckRenderer() {
			// Transparent, so the tree's background and selection show through.
			check.setOpaque(false);
		}

		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
				boolean expanded, boolean leaf, int row, boolean hasFocus) {
			if (value instanceof CheckNode) {
				// Font and text come from the tree, so checkbox rows match label rows. The text is
				// the node's toString.
				check.setFont(tree.getFont());
				check.setText(tree.convertValueToText(value, selected, expanded, leaf, row, hasFocus));
				check.setSelected(((CheckNode) value).isSelected());
				return check;
			}

			// A single shared renderer serves every node that is not a CheckNode.
			return label.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		}
	}
}
