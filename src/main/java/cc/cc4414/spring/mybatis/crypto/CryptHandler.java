/*
 * MyBatis type handler for String columns that encrypts values as they are bound to statements and
 * decrypts them as they are read. Both steps are delegated to the ICryptService bean, which is
 * fetched lazily from the Spring context into a static field shared by all handler instances.
 * Every overridden method calls init() first so that field is set before use.
 */
package cc.cc4414.spring.mybatis.crypto;

import cn.hutool.extra.spring.SpringUtil;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.ibatis.type.BaseTypeHandler;
import org.apache.ibatis.type.JdbcType;

/**
 * 通过类型处理器，将数据入库时进行加密
 */
public class CryptHandler extends BaseTypeHandler<String> {

    /**
     * Static so instances created by MyBatis share one lookup; volatile so the double-checked
     * locking in init() publishes the bean to other threads.
     */
    private static volatile ICryptService iCryptService;

    private void init() {
        if (iCryptService == null) {
            synchronized (CryptHandler.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each fetching the bean.
                if (iCryptService == null) {
                    iCryptService = SpringUtil.getBean(ICryptService.class);
                }
            }
        }
    }


    @Override
    public void setNonNullParameter(PreparedStatement ps, int i, String parameter, JdbcType jdbcType)
            throws SQLException {
        init();
        ps.setString(i, iCryptService.encrypt(parameter));
    }

    @Override
    public String getNullableResult(ResultSet rs, String columnName) throws SQLException {
        init();
        String columnValue = rs.getString(columnName);
        // A SQL NULL column is read as null and passed to decrypt unchanged.
        return iCryptService.decrypt(columnValue);
    }

    @Override
    public String getNullableResult(ResultSet rs, int columnIndex) throws SQLException {
        init();
        String columnValue = rs.getString(columnIndex);
        return iCryptService.decrypt(columnValue);
    }

    @Override
    public String getNullableResult(CallableStatement cs, int columnIndex) throws SQLException {
        init();
        String columnValue = cs.getString(columnIndex);
        return iCryptService.decrypt(columnValue);
    }
}
