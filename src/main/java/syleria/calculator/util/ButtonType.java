/*
 * Kinds of buttons: text-appending input, backspace, clear, equals.
 */
package syleria.calculator.util;

public enum ButtonType {
    SYNTHETIC_COMMON_APPEND, //需要合成并附加到文本框的普通按钮
    BACKSPACE,
    CLEAR,
    EQUALS,
}
