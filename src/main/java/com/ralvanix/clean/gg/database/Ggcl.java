package com.ralvanix.clean.gg.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One ad placement sent by the config server: which partner fills which slot (position) in which
 * style, under which unit id (tag), and in which order (priority). The rows live in the table
 * tab_ggcl that res/raw/ormlite_config describes.
 */
@DatabaseTable(tableName = "tab_ggcl", daoClass = DaoGgcl.class)
public class Ggcl {

	/** Position, partner and style joined as text, so one slot, partner and style is one row. */
	@DatabaseField(id = true)
	public String key;
	/**
	 * The unit id; may be null.
	 */
	@DatabaseField
	public String tag;
	@DatabaseField
	public int position;
	@DatabaseField
	public int style;
	@DatabaseField
	public int partner;
	/**
	 * getGgclListByPriority returns lower values first.
	 */
	@DatabaseField
	public int priority;
}
