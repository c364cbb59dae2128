package com.dalreria.senior.manager.app.message.bean

/**
 * 消息分类vo
 */
class CategoryBean(var isChoosed: Boolean = false, var isHasUnRead: Boolean = true, var title: String)
