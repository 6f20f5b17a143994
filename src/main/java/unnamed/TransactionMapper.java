/*
 * Binds a TransactionDao and a RequestConfig into a RowMapper. Applying the mapper to a
 * SQLiteDatabase passes all three to TransactionDao.doInTransaction and returns its result.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class TransactionMapper implements TransactionDao.RowMapper {

  public final TransactionDao dao;
  public final RequestConfig helper;

  public TransactionMapper(TransactionDao dao, RequestConfig helper) {
    this.dao = dao;
    this.helper = helper;
  }

  public static TransactionDao.RowMapper create(TransactionDao dao, RequestConfig helper) {
    return new TransactionMapper(dao, helper);
  }

  @Override
  public Object apply(Object obj) {
    // An argument that is not a SQLiteDatabase fails the cast with ClassCastException.
    return TransactionDao.doInTransaction(this.dao, this.helper, (SQLiteDatabase) obj);
  }
}
