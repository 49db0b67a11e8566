/*
 * Event that carries the bound bank card, which is set once by the constructor.
 */
package com.lantatia.emulian.event;

import com.lantatia.emulian.bean.BankCard;

/**
 * 绑定银行卡成功事件
 */
public class BindCardSucEvent {
    public final BankCard bankCard;

    public BindCardSucEvent(BankCard bankCard) {
        this.bankCard = bankCard;
    }
}
