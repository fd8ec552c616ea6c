/*
 * Drives UpdateTablesDialog on the Swing event thread, with package A holding T1 and T2 and
 * package B holding T3. Each checkbox's text and state are read through the tree's cell renderer.
 * T2 is unticked by dispatching a mouse press, release and click on its row. The tests then check
 * what Ok and Cancelar leave in getTables. abrir creates the dialog inside each test, and fechar
 * disposes of it afterwards.
 */
package lanrenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import br.gov.tordetra.atualizartabela.xmlbind.sistema.Pacote;
import br.gov.tordetra.atualizartabela.xmlbind.sistema.Tabela;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Abre o diálogo com dois pacotes e três tabelas, desmarca uma com o mouse e confere Ok e Cancelar.
 */
public class UpdateTablesDialogTest {

	private UpdateTablesDialog dialog;

	/**
	 * MouseEvent's class initialization takes the AWT lock: done on the event thread while the
	 * toolkit thread handles the new window's first mouse crossing, the two wait on each other.
	 */
	@BeforeClass
	public static void carregarMouseEvent() throws Exception {
		Class.forName(MouseEvent.class.getName());
	}

	@Test
	public void cliqueDesmarcaEOkDevolveAsMarcadas() throws Exception {
		// If an assertion inside fails, invokeAndWait rethrows it wrapped in
		// InvocationTargetException, so the test still fails.
		SwingUtilities.invokeAndWait(() -> {
			List<Pacote> pacotes = abrir();
			// The tree is taken as the view of the first scroll pane found in the dialog.
			JTree tree = (JTree) findAll(dialog, JScrollPane.class).get(0).getViewport().getView();
			// Only the three table rows render as checkboxes, and all start ticked.
			assertEquals(Arrays.asList("T1+", "T2+", "T3+"), checkboxes(tree));

			for (int row = 0; row < tree.getRowCount(); row++)
				if ("Tabela T2".equals(tree.getPathForRow(row).getLastPathComponent().toString())) {
					Rectangle r = tree.getRowBounds(row);
					// The events land 5 pixels in from the row's left edge, at half its height, as
					// one left click with a click count of 1.
					for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
						tree.dispatchEvent(new MouseEvent(tree, id, System.currentTimeMillis(), 0,
								r.x + 5, r.y + r.height / 2, 1, false, MouseEvent.BUTTON1));
				}
			assertEquals(Arrays.asList("T1+", "T2-", "T3+"), checkboxes(tree));

			botao("Ok").doClick();
			assertFalse(dialog.isVisible());
			// Ok leaves T1 and T3, the two tables still ticked, in tree order.
			assertEquals(Arrays.asList(pacotes.get(0).getTabelas().get(0), pacotes.get(1).getTabelas().get(0)),
					dialog.getTables());
		});
	}

	@Test
	public void cancelarNaoDevolveTabelas() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			abrir();
			botao("Cancelar").doClick();
			assertFalse(dialog.isVisible());
			assertNull(dialog.getTables());
		});
	}

	@After
	public void fechar() throws Exception {
		// dispose runs on the event thread; both tests set dialog through abrir.
		SwingUtilities.invokeAndWait(() -> dialog.dispose());
	}

	private List<Pacote> abrir() {
		List<Pacote> pacotes = Arrays.asList(pacote("A", "T1", "T2"), pacote("B", "T3"));
		dialog = new UpdateTablesDialog((JFrame) null, false);
		dialog.setPackages(pacotes);
		return pacotes;
	}

	private static Pacote pacote(String cod, String... tipos) {
		Pacote p = new Pacote();
		p.setCod(cod);
		p.setDescricao("Pacote " + cod);
		for (String tipo : tipos) {
			Tabela t = new Tabela();
			t.setCodTipo(tipo);
			t.setDesc("Tabela " + tipo);
			t.setPacotePai(p);
			p.getTabelas().add(t);
		}
		return p;
	}

	/** Texto e marca ("+"/"-") de cada checkbox que o renderer da árvore desenha. */
	private static List<String> checkboxes(JTree tree) {
		// Each row's component is built as unselected, collapsed and without focus. For example,
		// an unticked Tabela T2 becomes T2-.
		List<String> marcas = new ArrayList<String>();
		for (int row = 0; row < tree.getRowCount(); row++) {
			Object no = tree.getPathForRow(row).getLastPathComponent();
			Component c = tree.getCellRenderer().getTreeCellRendererComponent(tree, no, false, false,
					tree.getModel().isLeaf(no), row, false);
			if (c instanceof JCheckBox)
				marcas.add(((JCheckBox) c).getText().replace("Tabela ", "") + (((JCheckBox) c).isSelected() ? "+" : "-"));
		}
		return marcas;
	}

	private AbstractButton botao(String texto) {
		for (AbstractButton b : findAll(dialog, AbstractButton.class))
			if (texto.equals(b.getText()))
				return b;
		// A null here would make doClick throw a NullPointerException.
		return null;
	}

	/**
	 * Searches depth first: a match is listed before any matches nested inside it.
	 */
	private static <C> List<C> findAll(Container c, Class<C> tipo) {
		List<C> achados = new ArrayList<C>();
		for (Component filho : c.getComponents()) {
			if (tipo.isInstance(filho))
				achados.add(tipo.cast(filho));
			if (filho instanceof Container)
				achados.addAll(findAll((Container) filho, tipo));
		}
		return achados;
	}
}
