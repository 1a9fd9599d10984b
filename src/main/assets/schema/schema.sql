CREATE TABLE IF NOT EXISTS channel ("" TEXT, title TEXT, sort_id TEXT, child_id TEXT, child_title TEXT, child_sort_id TEXT);
CREATE TABLE IF NOT EXISTS channelInfo (uid TEXT, parent_id TEXT, child_id TEXT, child_name TEXT);
CREATE TABLE IF NOT EXISTS "" ("" TEXT, title TEXT, sort_id TEXT, isChecked TEXT);
