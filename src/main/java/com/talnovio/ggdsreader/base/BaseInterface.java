package com.talnovio.ggdsreader.base;

/**
 * 行文的一般逻辑是 先 initview 再 initData 最后 initInfo
 */
public interface BaseInterface {


    /**
     * 获得布局的id
     */
    int initContentView();

    /**
     * 初始化view
     * 一般是找到各个控件
     */
    void initView();

    /**
     * 初始化各种数据
     */
    void initData();

    /**
     * 向服务器发起请求
     */
    void startHttp();

    /**
     * 具体的信息
     */
    void initInfo(String responseString);

    /**
     * 发生解析失败 超时 ，失败时候的 操作
     *
     * @param outTimeString
     */
    void errorInfo(String outTimeString);

}
