package com.belvotia.core.data.entity;

public class CameraProductItemEntity {

    /**
     * Every field is a string, prices and quantity included, so parse before doing arithmetic.
     */
    public String description;//: "描述",
    public String id;//: "主键",
    public String model;//: "型号",
    public String name;//: "名称",
    public String number;//: "数量",
    public String originalPrice;//: "原价",
    public String picutre;//: "图片",
    public String presentPrice;//: "现价",
    public String unit;//: "单位"

}
