/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package com.brararen.idream.data.network.model.bean;

public class MemberGiftOrderBean {
}
