/*
 * A picker choice whose toString is its display text.
 */
package support.mall.app.model;

/**
 * 发票类型选项：名称和类型值（class）
 */
public class InvoiceTypeOption {
    public String text;
    public int _class;

    @Override
    public String toString() {
        return text;
    }
}
