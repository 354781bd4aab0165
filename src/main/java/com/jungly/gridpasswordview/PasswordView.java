package com.jungly.gridpasswordview;

/**
 * 密码输入框对外开放的规范方法, 其中:
 * {@linkplain #setPasswordType(PasswordType passwordType)}设置密码类别
 * {@linkplain #clearPassword()} 清空文本
 * {@linkplain #getPassWord()} 返回密码内容字符串
 * {@linkplain #setPassword(String password)} 设置密码内容，所有格将会填入内容
 * {@linkplain #setPasswordVisibility(boolean isVisible)} 设置明文或可视化密码
 * {@linkplain #togglePasswordVisibility()} 密码类别切换，在明文和可视化密码中轮询切换
 * {@linkplain #setOnPasswordChangedListener(OnPasswordChangedListener listener)}  密码改变监听器，当密码新增字符时会调用{@linkplain OnPasswordChangedListener#onTextChanged(String psw)}，
 * 当密码满格时会调用{@linkplain OnPasswordChangedListener#onMaxLength(String psw)}，这些被调用的方法可以直接实现在使用者的Activity或Fragment中，好处是少写一个类
 *
 */
interface PasswordView {
    /**
     * 设置密码类别
     * @param passwordType 密码类别，数字，文本，可视化文本
     */
    void setPasswordType(PasswordType passwordType);

    /**
     * 清空文本
     */
    void clearPassword();

    /**
     * 获得密码的字符串
     * @return 密码的字符串
     */
    String getPassWord();

    /**
     * 设置密码内容
     * @param password 密码字串，所有格将会被输入
     */
    void setPassword(String password);

    /**
     * 设置密码是明文还是暗文，true是明文，false是暗文
     * @param isVisible 密码的可视化与否
     */
    void setPasswordVisibility(boolean isVisible);

    /**
     * 设置密码监听器，记得, 回调方法是onTextChanged和onMaxLength
     * @param listener 密码监听器，回调方法是{@linkplain OnPasswordChangedListener#onTextChanged(String text)}和
     * {@linkplain OnPasswordChangedListener#onMaxLength(String text)} 这些被调用的方法可以直接实现在使用者的Activity或Fragment中，
     * 好处是少写一个类
     */
    void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener);

    /**
     * 转换密码类别，按照{@linkplain PasswordType#TEXT}_TO_{@linkplain PasswordType#TEXTVISIBLE}_TO_密码类别
     * 数字密码自觉加过的可视化密码将会被另外对待，不会包含在其中
     */
    void togglePasswordVisibility();
}
