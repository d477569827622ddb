/*
 * Holds a display name and an int value; toString returns the name, so pickers that show
 * String.valueOf of an item display it.
 */
package shared.mall.app.model;

/**
 * 选项：显示的名称和提交的值
 */
public class OptionItem {
    public String name;
    public int value;

    @Override
    public String toString() {
        return name;
    }
}
