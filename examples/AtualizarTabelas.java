/*
 * Example: brings the tables up to date from the tables web service named in
 * configuracoes/env_tabble, letting the user choose them in the dialog, then lists the installed
 * tables. Run from the project's root (see README.md):
 *   java -cp "target/classes:target/dependency/*" examples/AtualizarTabelas.java [configuracao.xml]
 */
import br.gov.tordetra.atualizartabela.xmlbind.sistema.Tabela;

import java.io.FileInputStream;
import java.util.List;

import javax.swing.JFrame;

import lanrenor.AppException;
import lanrenor.MetadataFacade;
import lanrenor.ServiceException;
import lanrenor.TransferMonitor;
import lanrenor.UpdateTablesDialog;

public class AtualizarTabelas {

	public static void main(String[] args) throws Exception {
		try {
			// The configuration file is optional; with no argument configure is not called.
			if (args.length > 0)
				MetadataFacade.configure(new FileInputStream(args[0]));
			// The dialog has no owner and is modal. The console monitor never cancels, so only the
			// choice made in the dialog limits what is transferred.
			MetadataFacade.fetchUpdates(new UpdateTablesDialog((JFrame) null, true), new MonitorConsole());

			System.out.println("Tabelas instaladas:");
			for (Tabela t : MetadataFacade.getAllTables())
				System.out.println("  " + MetadataFacade.getPackageOf(t).getCod() + " " + t.getDesc()
						+ ", versão " + t.getVersao() + ": " + MetadataFacade.getFilePath(t));
		} catch (AppException | ServiceException e) {
			// Only these two exceptions end with a message and exit code 1; any other exception
			// propagates out of main.
			System.err.println("Erro: " + e.getMessage());
			System.exit(1);
		}
		// Exits explicitly, since the Swing dialog can keep the JVM alive after main returns.
		System.exit(0);
	}

	/** Prints each step of the transfer to the console. */
	static class MonitorConsole implements TransferMonitor {
		private List<Tabela> tabelas;
		/**
		 * -1 is never a percentage, so the first report is always printed.
		 */
		private int ultimoPercentual = -1;

		public void setTables(List<Tabela> tabelas) {
			this.tabelas = tabelas;
			System.out.println("Tabelas a transferir: " + tabelas);
		}

		public List<Tabela> getTables() {
			return tabelas;
		}

		public void mostrarProgresso(int percentual) {
			// Repeated reports of the same percentage are printed once.
			if (percentual != ultimoPercentual)
				System.out.println("  " + percentual + "%");
			ultimoPercentual = percentual;
		}

		public boolean isCancelado() {
			return false;
		}

		public void notifyTableFailed(Tabela t, String message) {
			System.out.println("Falhou: " + t + ": " + message);
		}

		public void notifyTableTransferred(Tabela t) {
			System.out.println("Transferida: " + t);
		}

		public void onTransferFinished() {
			System.out.println("Transferência concluída.");
		}
	}
}
