// Stands in for the AbleCloud SDK's service message (com.accloud): a key-value object.
package com.accloud.service;

public class ACMsg extends ACObject {
}
