package com.sysato.mmculibrary.model

/**
 * How a member-list message changes the list: members joined, members left, or the whole list.
 */
enum class ReceiveMemberType {
    ADD, REMOVE, ADD_ALL
}
