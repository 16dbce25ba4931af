package com.lorlenix.home.vo;

public class HouseData {
}
