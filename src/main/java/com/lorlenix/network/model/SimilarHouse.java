package com.lorlenix.network.model;

/** Row of getSimilarHouseList: the same house card as LookHouseData. */
public class SimilarHouse extends LookHouseData {
}
