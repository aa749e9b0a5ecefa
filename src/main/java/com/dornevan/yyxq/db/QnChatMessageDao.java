/*
 * Declares an empty class with no fields or methods.
 */
package com.dornevan.yyxq.db;

public class QnChatMessageDao {
}
