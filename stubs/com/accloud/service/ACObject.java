// Stands in for the AbleCloud SDK's key-value object (com.accloud). The first commit carries the
// same class as common.bean.ACObject; this is that class under the SDK's name.
package com.accloud.service;

public class ACObject extends com.vallelia.veryfitpro.common.bean.ACObject {
}
