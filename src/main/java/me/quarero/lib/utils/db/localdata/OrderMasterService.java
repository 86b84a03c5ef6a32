/*
 * Contract to insert or update an OrderMaster, each returning an int.
 */
package me.quarero.lib.utils.db.localdata;

import me.quarero.lib.utils.models.order.OrderMaster;

public interface OrderMasterService {
   int insert(OrderMaster orderMaster);
   int update(OrderMaster orderMaster);
}
