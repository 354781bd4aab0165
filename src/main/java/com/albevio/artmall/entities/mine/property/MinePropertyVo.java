/*
 * Public fields on the `RootVo` base. `money` is a `double`, which defaults to 0, while
 * `catFoodMoney` is text that can be null.
 */
package com.albevio.artmall.entities.mine.property;

import com.albevio.artmall.entities.RootVo;

public class MinePropertyVo extends RootVo {
    public String  message;
    public String  integration;
    public String  favourable;
    public double money;// 余额
    public String  catFoodMoney;// 猫粮
    public String catFoodMoneyZero;// 猫粮是否为0，0, 不为0
    public String userId;//会员Id

}
