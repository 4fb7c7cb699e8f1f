package com.soldalin.slct.model;

/**
 * 不需要返回其他内容
 */
public class EmptyModel {


}
