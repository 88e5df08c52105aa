package com.talnovio.ggdsreader.base;

//标记接口: 实现者不做页面统计
public interface Shell {

}
