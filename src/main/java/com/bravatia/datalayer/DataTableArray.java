/*
 * Static registry of every DataTable; it holds only KeyStore.
 */
package com.bravatia.datalayer;

public class DataTableArray {
	
	public static DataTable[] tables = new DataTable[1];
	
	static {
		int i=0;
		
		tables[i++] = new KeyStore();
	}
}
