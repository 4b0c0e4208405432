package com.prirator.mm.entity;

import java.io.Serializable;
import java.util.List;


public class LyH5Url implements Serializable {
    // TODO `createUrl()` ; new(‹mLoginEvent.getUser().getName()›, ‹mLoginEvent.getUser().getIdNo()›, ‹mLoginEvent.getUser().getPhoneNumber()›, ‹isAuth ? 1 : 0›)
}
