# advert database version 2: tracking URLs of outside parties kept until they can be sent
CREATE TABLE IF NOT EXISTS t_out_side_offline_statistics (_id INTEGER PRIMARY KEY AUTOINCREMENT, track_url TEXT);
