package com.ralvanix.clean.gg.database;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The DAO that OrmDBHelper.getGgclDao() returns; every ad slot reads its partners and unit ids
 * through it.
 */
public class DaoGgcl extends BaseDaoImpl<Ggcl, String> {

	/**
	 * ORMLite builds this through the daoClass named on Ggcl.
	 */
	public DaoGgcl(ConnectionSource connectionSource, DatabaseTableConfig<Ggcl> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

	/**
	 * The placements of one slot, first priority first. Null when the query fails.
	 */
	public ArrayList<Ggcl> getGgclListByPriority(int position) {
		try {
			// position is bound as an argument. The order is ascending, so the lowest priority
			// number comes first. A slot with no rows gives an empty list.
			return new ArrayList<Ggcl>(queryBuilder().orderBy("priority", true)
					.where().eq("position", new SelectArg(position)).query());
		} catch (SQLException e) {
			e.printStackTrace();
			// Callers must tell null (failure) apart from an empty list (no rows).
			return null;
		}
	}

	/**
	 * The unit id stored for the slot, style and partner, or null when there is none.
	 */
	public String getTag(int position, int style, int partner) {
		try {
			List<Ggcl> rows = queryBuilder().where().eq("position", new SelectArg(position))
					.and().eq("style", new SelectArg(style))
					.and().eq("partner", new SelectArg(partner)).query();
			// With several matches, the first row returned wins; the query sets no order.
			return rows.isEmpty() ? null : rows.get(0).tag;
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Stores the placement; a row with the same key is replaced.
	 */
	public void insert(Ggcl ggcl) {
		try {
			// Inserts or updates by key. A failure is only printed, so the caller cannot tell.
			createOrUpdate(ggcl);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
