/*
 * Mutable holder for one table's transfer state: name, identifier, version, progress and a status
 * message. Every field starts unset except statusMessage, which starts empty rather than null, so
 * it can be displayed before any update.
 */
package lanrenor;

public class TableTransferStatus {
	
	private String tableName;
	private long version;
	private int progress;
	private String statusMessage = "";
	private String tableId;

	public String getTableId() {
		return tableId;
	}
	
	public void setTableId(String identificadorTabela) {
		this.tableId = identificadorTabela;
	}

	public String getTableName() {
		return tableName;
	}
	
	public void setTableName(String nomeTabela) {
		tableName = nomeTabela;
	}
	
	public long getVersion() {
		return version;
	}
	
	public void setVersion(long versao) {
		this.version = versao;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progresso) {
		progress = progresso;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	public void setStatusMessage(String msgStatus) {
		statusMessage = msgStatus;
	}

}
