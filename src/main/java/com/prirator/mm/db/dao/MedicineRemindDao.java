/*
 * Looks up MedicineRemind rows with every finder filtered by userId. saveOrUpdate keeps a remind's
 * id equal to its database row id.
 */
package com.prirator.mm.db.dao;

import com.prirator.mm.db.table.MedicineRemind;

import java.util.List;

/**
 * 用药提醒表
 */
public class MedicineRemindDao {

	public static List<MedicineRemind> findAllByUserId(String userId) {
		return new MedicineRemind().select("userId = ?", userId);
	}

	public static MedicineRemind getRemindById(int id, String userId) {
		return (MedicineRemind) new MedicineRemind().selectFirst("id = ? AND userId = ?", id, userId);
	}

	public static MedicineRemind getRemindByDrugId(String drugId, String userId) {
		return (MedicineRemind) new MedicineRemind().selectFirst("drugId = ? AND userId = ?", drugId, userId);
	}

	/**
	 * 已保存过（有 id）则更新，否则新增并以行号作为 id
	 */
	public static void saveOrUpdate(MedicineRemind remind) {
		// An id of 0 means never saved; a nonzero id with no matching row is inserted again as a
		// new row.
		if (remind.getId() != 0 && remind.selectFirst("id = ?", remind.getId()) != null) {
			remind.update("id = ?", remind.getId());
		} else {
			// The new row id is written back as id and the row updated, so row 7 gets id 7 and
			// later saves take the update branch.
			long rowId = remind.insert(null, (Object[]) null);
			remind.setId((int) rowId);
			remind.update("_id = ?", rowId);
		}
	}
}
